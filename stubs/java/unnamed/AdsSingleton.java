// Stand-in for Google Mobile Ads (outside SDK that no registry serves): the client singleton that holds its ad manager.
package unnamed;

public class AdsSingleton {
    public static AdsSingleton instance = new AdsSingleton();

    public AdManager adManager = new AdManager();
}
