package net.zennelia.lib.core.bean;

import java.util.List;

/**
 * The goods analysis of one goods: the goods with its charts and stock, and its attachments.
 */
public class GoodsAnalysisXResponse extends Response {
    public GoodsBean goods;
    public List<AttachmentBean> list;

    public GoodsBean getGoods() {
        return goods;
    }

    public List<AttachmentBean> getList() {
        return list;
    }
}
