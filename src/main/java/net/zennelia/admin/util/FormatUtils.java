package net.zennelia.admin.util;

/**
 * Text shown with parts hidden.
 */
public class FormatUtils {

    /**
     * A phone number with its middle hidden: the first three and last four digits stay, so
     * "13812345678" shows as "138****5678". Numbers shorter than eight digits are shown as they are.
     */
    public static String hidePhone(String phone) {
        if (phone == null) return "";
        if (phone.length() < 8) return phone;
        StringBuilder builder = new StringBuilder(phone.substring(0, 3));
        for (int i = 3; i < phone.length() - 4; i++) {
            builder.append('*');
        }
        return builder.append(phone.substring(phone.length() - 4)).toString();
    }
}
