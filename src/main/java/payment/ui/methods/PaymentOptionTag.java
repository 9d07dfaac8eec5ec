package payment.ui.methods;

/**
 * Tag of a net-banking card: the bank's code, its logo URL and its name.
 */
public final class PaymentOptionTag {
    public final int code;
    public final String imageUrl;
    public final String name;

    public PaymentOptionTag(int code, String imageUrl, String name) {
        this.code = code;
        this.imageUrl = imageUrl;
        this.name = name;
    }
}
