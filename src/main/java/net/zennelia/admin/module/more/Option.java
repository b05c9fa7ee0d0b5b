/*
 * Holds one selectable entry: a display name, a drawable resource and an integer item id, next to
 * a table of integer order-action codes. The FUNCTION_ codes run from 1 to 19, with each value
 * used exactly once, although they are not declared in numeric order.
 */
package net.zennelia.admin.module.more;

import androidx.annotation.DrawableRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Option {
  public static final int FUNCTION_EDIT = 1;
  public static final int FUNCTION_PAY = 2;
  public static final int FUNCTION_COPY = 3;
  public static final int FUNCTION_PRINT_ORDER = 4;//订单打印
  public static final int FUNCTION_REMARK = 5;
  public static final int FUNCTION_SHARE = 6;
  public static final int FUNCTION_ORDER_STATUS = 7;
  public static final int FUNCTION_CREATE_TIME = 8;
  public static final int FUNCTION_CANCEL_RELEVANCE = 9;

  public static final int FUNCTION_COMPLETE = 11;

  public static final int FUNCTION_PRINT_LOGISTICS = 12;//物流打印
  public static final int FUNCTION_DELETE = 13;
  public static final int FUNCTION_STIKER_LOGISTICS = 14;
  public static final int FUNCTION_SHARE_WEIXIN = 15;
  public static final int FUNCTION_SHARE_ORDER = 16;
  public static final int FUNCTION_SHARE_MORE = 17;
  /**
   * Declared out of order, but it fills the value 10 between FUNCTION_CANCEL_RELEVANCE (9) and
   * FUNCTION_COMPLETE (11).
   */
  public static final int FUNCTION_TAG = 10;

  public static final int FUNCTION_ATTCHMENT = 18;
  public static final int FUNCTION_CHANGE_FLOW_CTIME = 19;

  /**
   * SOURCE retention drops this annotation after compilation, and its body is empty, so it marks
   * intent only and restricts no values at runtime.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface OrderFunction {
  }

  @DrawableRes
  private int res;
  private String name;
  private String icon;
  private int itemId;

  /**
   * No check ties itemId to the FUNCTION_ codes; any int is stored as given, and the icon field is
   * left null.
   */
  public Option(String name, @DrawableRes int res, int itemId) {
    this.name = name;
    this.res = res;
    this.itemId = itemId;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public int getRes() {
    return res;
  }

  public void setRes(int res) {
    this.res = res;
  }

  public int getItemId() {
    return itemId;
  }

  public void setItemId(int itemId) {
    this.itemId = itemId;
  }


}
