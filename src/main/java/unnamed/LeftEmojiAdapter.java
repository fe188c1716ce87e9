/*
 * Adds nothing to EmojiAdapter; it only narrows the listener parameter to a
 * LeftEmojiSelectListener.
 */
package unnamed;

import backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Emoji_on_Navigation_srisri.Color_NavBarEmojiOnNavigation;

public class LeftEmojiAdapter extends EmojiAdapter {

    public LeftEmojiAdapter(Color_NavBarEmojiOnNavigation activity, LeftEmojiSelectListener listener) {
        super(activity, listener);
    }
}
