/*
 * Adds nothing to EmojiAdapter; its constructor only fixes the listener type, so taps go to the
 * centre emoji's listener.
 */
package unnamed;

import backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Emoji_on_Navigation_srisri.Color_NavBarEmojiOnNavigation;

public class CenterEmojiAdapter extends EmojiAdapter {

    public CenterEmojiAdapter(Color_NavBarEmojiOnNavigation activity, CenterEmojiSelectListener listener) {
        super(activity, listener);
    }
}
