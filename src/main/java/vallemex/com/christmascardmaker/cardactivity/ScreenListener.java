package vallemex.com.christmascardmaker.cardactivity;

/**
 * Callbacks that report a chosen font, card or color by position.
 */
public interface ScreenListener {
    void onFontChanged(int position);
    void onCardChanged(int position);
    void onColorChanged(int position);
}
