/*
 * Builds a serializable attachment-panel model: eight integer show flags, each defaulting to 1
 * except showCover at 0, a fixed private/public segment pair, and a list of Attachment copies made
 * from AttachmentBean inputs. The constructor fills both lists. Each flag setter returns this, so
 * flags can be chained right after construction, e.g. new
 * AnnexBean(list).setShowDel(0).setShowCover(1).
 */
package net.zennelia.lib.core.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnnexBean implements Serializable {
    /**
     * 是否展示动作列表按钮
     */
    private int showView = 1;
    /**
     * 是否可设置主图
     */
    private int showCover = 0;
    /**
     * 是否展示拍照
     */
    private int showTakePhoto = 1;
    /**
     * 是否展示相册
     */
    private int showChoosePhoto = 1;
    /**
     * 是否展示视频录制
     */
    private int showTakeVideo = 1;
    /**
     * 是否展示视频选择
     */
    private int showChooseVideo = 1;
    /**
     * 是否展示关联
     */
    private int showItemRef = 1;
    /**
     * 是否展示删除
     */
    private int showDel = 1;

    /**
     * 数据
     */
    private List<Attachment> list;

    /***
     *私密或者公开选择类型
     */
    private List<Segment> segments;

    /**
     * Segments are built first, then attachments are copied. A null attachments list throws
     * NullPointerException in attachmentToList; an empty one leaves list empty but not null.
     */
    public AnnexBean(List<AttachmentBean> attachments) {
        attachSegment();
        attachmentToList(attachments);
    }


    public List<Attachment> getList() {
        return list;
    }

    public void setList(List<Attachment> list) {
        this.list = list;
    }

    /**
     * Clears any previous entries, so segments always ends with exactly two items, private first
     * and public second.
     */
    private void attachSegment() {
        if (segments == null) {
            segments = new ArrayList<>();
        }

        segments.clear();

        segments.add(new Segment(Segment.TYPE_PRIVATE, "私密"));
        segments.add(new Segment(Segment.TYPE_PUBLIC, "公开"));
    }

    public List<Segment> getSegments() {
        return segments;
    }

    /**
     * Replaces the default pair; the list is stored as passed and returned by getSegments.
     */
    public AnnexBean setSegments(List<Segment> segments) {
        this.segments = segments;
        return this;
    }

    public int getShowView() {
        return showView;
    }

    public AnnexBean setShowView(int showView) {
        this.showView = showView;
        return this;
    }

    public int getShowCover() {
        return showCover;
    }

    public AnnexBean setShowCover(int showCover) {
        this.showCover = showCover;
        return this;
    }

    public int getShowTakePhoto() {
        return showTakePhoto;
    }

    public AnnexBean setShowTakePhoto(int showTakePhoto) {
        this.showTakePhoto = showTakePhoto;
        return this;
    }

    public int getShowChoosePhoto() {
        return showChoosePhoto;
    }

    public AnnexBean setShowChoosePhoto(int showChoosePhoto) {
        this.showChoosePhoto = showChoosePhoto;
        return this;
    }

    public int getShowTakeVideo() {
        return showTakeVideo;
    }

    public AnnexBean setShowTakeVideo(int showTakeVideo) {
        this.showTakeVideo = showTakeVideo;
        return this;
    }

    public int getShowChooseVideo() {
        return showChooseVideo;
    }

    public AnnexBean setShowChooseVideo(int showChooseVideo) {
        this.showChooseVideo = showChooseVideo;
        return this;
    }

    public int getShowItemRef() {
        return showItemRef;
    }

    public AnnexBean setShowItemRef(int showItemRef) {
        this.showItemRef = showItemRef;
        return this;
    }

    public int getShowDel() {
        return showDel;
    }

    public AnnexBean setShowDel(int showDel) {
        this.showDel = showDel;
        return this;
    }

    /**
     * Copies six fields of each bean into a new inner Attachment, keeping input order. Attachment
     * sizes therefore match: three beans give three entries.
     */
    private void attachmentToList(List<AttachmentBean> attachments) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        // Clearing keeps list from holding entries left over from an earlier fill.
        this.list.clear();

        // A null element in attachments throws NullPointerException at the getter calls.
        for (AttachmentBean bean : attachments) {
            this.list.add(new Attachment(bean.getId(), bean.getAccessType(), bean.getVid(), bean.getType(), bean.getCoverUrl(), bean.getImageName()));
        }
    }

    /**
     * Key/name pair where key is TYPE_PRIVATE or TYPE_PUBLIC. ACCESS_TYPE_PRIVATE "1" and
     * ACCESS_TYPE_PUBLIC "2" match the accessType codes noted on Attachment.
     */
    public static class Segment implements Serializable {
        public static final String ACCESS_TYPE_PRIVATE = "1";
        public static final String ACCESS_TYPE_PUBLIC = "2";
        public static final String TYPE_PRIVATE = "private";
        public static final String TYPE_PUBLIC = "public";
        String key;
        String name;

        public Segment(String key, String name) {
            this.key = key;
            this.name = name;
        }
    }

    /**
     * Non-static inner class, so each instance holds a reference to its enclosing AnnexBean, and
     * Java serialization writes that outer object along with it.
     */
    public class Attachment implements Serializable {
        public static final String TYPE_IMAGE = "image";
        public static final String TYPE_VIDEO = "video";

        public static final String TYPE_PRODUCT = "1";
        public static final String TYPE_CUSTOMER = "2";
        public static final String TYPE_ORDER = "3";


        String id;
        String accessType; //私密 1  公开 2
        String vid;
        String type; // 图片 image 视频 video
        String coverUrl;//视频封面
        String imageName;

        /**
         * Values are stored as given; nulls pass through unchanged.
         */
        public Attachment(String id, String accessType, String vid, String type, String coverUrl, String imageName) {
            this.id = id;
            this.accessType = accessType;
            this.vid = vid;
            this.type = type;
            this.coverUrl = coverUrl;
            this.imageName = imageName;
        }
    }
}
