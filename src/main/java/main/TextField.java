package main;

/**
 * The text typed into the input dialog; type 1 takes digits only.
 */
public final class TextField {
    private final StringBuffer text = new StringBuffer();
    public int type;

    public final String getText() {
        return this.text.toString();
    }

    public final void clear() {
        this.text.setLength(0);
    }

    public final void type(char c) {
        if (this.type != 1 || c >= '0' && c <= '9') {
            this.text.append(c);
        }
    }

    public final void delete() {
        if (this.text.length() > 0) {
            this.text.setLength(this.text.length() - 1);
        }
    }
}
