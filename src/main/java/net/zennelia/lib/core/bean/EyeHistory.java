/*
 * Plain mutable record of one history entry: an id, an origin company id, a fee, a pay flag and a
 * creation time kept as a string, each read and written through its own getter and setter.
 */
package net.zennelia.lib.core.bean;

public class EyeHistory {

    private long id;
    private long originCompanyId;
    private double fee;
    /**
     * Held as an int, not a boolean; this class gives no meaning to its values and does no check
     * on them.
     */
    private int isPay;
    private String ctime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getOriginCompanyId() {
        return originCompanyId;
    }

    public void setOriginCompanyId(long originCompanyId) {
        this.originCompanyId = originCompanyId;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }
}
