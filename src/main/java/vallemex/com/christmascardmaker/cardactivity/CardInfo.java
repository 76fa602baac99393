/*
 * Plain mutable holder pairing a text string with a boolean flag, each read and written through
 * its own getter and setter.
 */
package vallemex.com.christmascardmaker.cardactivity;

public class CardInfo {

    private boolean flag;


    private String text;

    public String getText() {
        return this.text;
    }
    public void setText(String text) {
        this.text = text;
    }
    public void setFlag(boolean flag) {
        this.flag = flag;
    }
    public boolean isFlag() {
        return this.flag;
    }

}
