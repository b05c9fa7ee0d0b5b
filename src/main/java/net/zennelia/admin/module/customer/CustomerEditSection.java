/*
 * Integer keys for the sections of the customer edit form, with NONE as 0. Each value from 0 to 39
 * is used exactly once.
 */
package net.zennelia.admin.module.customer;

public interface CustomerEditSection {
    int NONE = 0;

    int BIND_STAFF = 1;
    int TYPE = 2;
    int VIP = 3;
    int CAT1 = 4;
    int CAT2 = 5;
    int CAT3 = 6;
    int CAT4 = 7;
    int NAME = 8;
    int PHONE = 9;
    int TEL = 10;
    int FAX = 11;
    int EMAIL = 12;
    int ADDRESS = 13;
    int ZIP = 14;
    int CITY = 15;
    int REMARK = 16;
    int MEMBER_NUM = 17;
    int BANK_CARD1 = 18;
    int BANK_CARD2 = 19;
    int GENDER = 20;
    int AGE = 21;
    int BIRTH = 22;
    int ID_CARD = 23;
    int PROVINCE = 24;
    int VIP_CARD = 25;
    int CARD_EXPIRE = 26;
    int DEBT = 27;
    int DEBT_LIMIT = 28;
    int DISCOUNT = 29;
    int PEC = 30;
    int INVOICE_COUNTRY = 31;
    int TAX_NO = 32;
    int VAT_NO = 33;
    int INVOICE_TITLE = 34;
    int INVOICE_ZIP = 35;
    int INVOICE_ADDRESS = 36;
    int SURTAX = 37;
    /**
     * CAT5 takes 38 instead of following CAT4 at 7, so numeric order does not match category
     * order.
     */
    int CAT5 = 38;
    int QUERY_COMPANY_INFO = 39;
}
