// Stand-in for Google Mobile Ads (outside SDK that no registry serves): its internal ad manager, which the loader builder is given.
package unnamed;

public class AdManager {
}
