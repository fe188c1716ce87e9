/*
 * Adds nothing to EmojiAdapter; it only narrows the listener parameter to a
 * RightEmojiSelectListener.
 */
package unnamed;

import backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Emoji_on_Navigation_srisri.Color_NavBarEmojiOnNavigation;

public class RightEmojiAdapter extends EmojiAdapter {

    public RightEmojiAdapter(Color_NavBarEmojiOnNavigation activity, RightEmojiSelectListener listener) {
        super(activity, listener);
    }
}
