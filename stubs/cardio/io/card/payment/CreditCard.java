// Stand-in for the card.io library: a scanned card number that a result intent can carry.
package io.card.payment;

import android.os.Parcel;
import android.os.Parcelable;

public class CreditCard implements Parcelable {
    public String cardNumber;

    public CreditCard(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    /** The digits in groups of four separated by spaces. */
    public String getFormattedCardNumber() {
        String digits = cardNumber == null ? "" : cardNumber.replaceAll("\\D", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) sb.append(' ');
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    @Override
    public int describeContents() { return 0; }

    /**
     * Parcels just the number; card.io also parcels expiry and CVV.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeString(cardNumber); }

    public static final Parcelable.Creator<CreditCard> CREATOR = new Parcelable.Creator<CreditCard>() {
        @Override
        public CreditCard createFromParcel(Parcel in) { return new CreditCard(in.readString()); }

        @Override
        public CreditCard[] newArray(int size) { return new CreditCard[size]; }
    };
}
