/*
 * Serializable so one object with both margins can travel as a single Intent extra.
 */
package unnamed;

import java.io.Serializable;

/**
 * The saved margins sent with the "EmojiNavBar" broadcast: emoji three's end margin and emoji
 * one's start margin, in px.
 */
public class EmojiItem implements Serializable {

    public int marginEnd;
    public int marginStart;

    /**
     * Argument order is end margin first, then start margin.
     */
    public EmojiItem(int marginEnd, int marginStart) {
        this.marginEnd = marginEnd;
        this.marginStart = marginStart;
    }
}
