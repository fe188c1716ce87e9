// Stand-in for Google Mobile Ads (outside SDK that no registry serves): the mediation adapter creator a loader builder is given.
package unnamed;

public class AdapterCreator {
}
