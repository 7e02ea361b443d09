/*
 * Mutable contract record with identifying fields and three Balance references, printable through
 * toString for logging or debugging.
 */
package unnamed;

public final class Contract {
    public String number;
    public String activationDate;
    public int lineNumber;
    public String contactPerson;

    public Balance balanceCommonMain;
    public Balance balanceCommonBonus;
    public Balance balanceCommonDebt;

    /**
     * Builds a single-line description; null strings print as null, and each Balance contributes
     * its own toString.
     */
    public final String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("Contract");
        sb.append("{number='").append(number).append('\'');
        sb.append(", activation_date='").append(activationDate).append('\'');
        sb.append(", lineNumber=").append(lineNumber);
        sb.append(", contactPerson='").append(contactPerson).append('\'');
        sb.append(", balanceCommonMain=").append(balanceCommonMain);
        sb.append(", balanceCommonBonus=").append(balanceCommonBonus);
        sb.append(", balanceCommonDebt=").append(balanceCommonDebt);
        sb.append('}');
        return sb.toString();
    }
}
