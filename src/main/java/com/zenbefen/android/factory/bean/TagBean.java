/*
 * Describes one tag or column entry and carries it between Android components as a Parcelable.
 * Identity for equals and hashCode rests only on id, fid, name and linkUrl, so two tags that
 * differ in colour, icon or flags still count as equal. writeToParcel and the Parcel constructor
 * form a matched pair, and the CREATOR field is the entry point Android uses to rebuild instances.
 * The nested icon travels as its own Parcelable inside that stream, and clone gives a shallow
 * copy.
 */
package com.zenbefen.android.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import net.tsz.afinal.db.annotation.sqlite.Id;

import java.util.Arrays;

public class TagBean implements Parcelable, Cloneable {

    private String new_tag;
    private String isKeyWord;
    private String keyword;
    private String subscribe;
    private String title;
    private String color;

    private String id;
    private String fid;

    private String name;

    private String linkUrl;

    private String haveSecondColumn;

    /**
     * The only field that holds a mutable object. clone shares it between copies, and the parcel
     * round trip rebuilds it through TagBeanIcon's own CREATOR.
     */
    private TagBeanIcon icon;

    private String indexpic;
    private String sign;
    private int hide;// 1 隐藏 0 不隐藏
    private String is_dy;
    private String column_num;//每个专栏按钮对应数量
    private String data_mode; //附件格式
    private String channelTag;//频道内频道
    private String normal_color;
    private String selected_color;

    @Id
    private String _id;

    public TagBean() {}

    /**
     * Sets only id and name. Every other String stays null and hide stays 0, so this tag equals
     * any other tag with the same id and name whose fid and linkUrl are null.
     */
    public TagBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getNew_tag() {
        return new_tag;
    }

    public void setNew_tag(String new_tag) {
        this.new_tag = new_tag;
    }

    public String getIsKeyWord() {
        return isKeyWord;
    }

    public void setIsKeyWord(String isKeyWord) {
        this.isKeyWord = isKeyWord;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(String subscribe) {
        this.subscribe = subscribe;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getHaveSecondColumn() {
        return haveSecondColumn;
    }

    public void setHaveSecondColumn(String haveSecondColumn) {
        this.haveSecondColumn = haveSecondColumn;
    }

    public TagBeanIcon getIcon() {
        return icon;
    }

    public void setIcon(TagBeanIcon icon) {
        this.icon = icon;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getHide() {
        return hide;
    }

    public void setHide(int hide) {
        this.hide = hide;
    }

    public String getIs_dy() {
        return is_dy;
    }

    public void setIs_dy(String is_dy) {
        this.is_dy = is_dy;
    }

    public String getColumn_num() {
        return column_num;
    }

    public void setColumn_num(String column_num) {
        this.column_num = column_num;
    }

    public String getData_mode() {
        return data_mode;
    }

    public void setData_mode(String data_mode) {
        this.data_mode = data_mode;
    }

    public String getChannelTag() {
        return channelTag;
    }

    public void setChannelTag(String channelTag) {
        this.channelTag = channelTag;
    }

    public String getNormal_color() {
        return normal_color;
    }

    public void setNormal_color(String normal_color) {
        this.normal_color = normal_color;
    }

    public String getSelected_color() {
        return selected_color;
    }

    public void setSelected_color(String selected_color) {
        this.selected_color = selected_color;
    }


    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        TagBean newTagBean = (TagBean) o;

        // TextUtils.equals counts two nulls as equal, so tags with none of these four fields set
        // are all equal to one another.
        return TextUtils.equals(this.getId(), newTagBean.getId())
                && TextUtils.equals(this.getFid(), newTagBean.getFid())
                && TextUtils.equals(this.getName(), newTagBean.getName())
                && TextUtils.equals(this.getLinkUrl(), newTagBean.getLinkUrl());
    }

    /**
     * Built from the same four fields as equals, so equal tags hash alike.
     */
    @Override
    public int hashCode() {
        // Arrays.hashCode gives a null element the value 0, which matches equals treating two null
        // fields as equal.
        return Arrays.hashCode(new String[]{id, fid, name, linkUrl});
    }

    @Override
    public TagBean clone() {
        TagBean cloneObj = null;
        try {
            // Object.clone copies each field's reference. Strings are immutable, but icon is the
            // same TagBeanIcon object in both copies, so setIcon_2 on one shows in the other.
            cloneObj = (TagBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cloneObj;
    }

    /**
     * Nested icon holder, parceled as its icon_2.
     */
    public static class TagBeanIcon implements Parcelable {
        private String icon_2;

        public TagBeanIcon() {}

        public static final Parcelable.Creator<TagBeanIcon> CREATOR = new Parcelable.Creator<TagBeanIcon>() {
            @Override
            public TagBeanIcon createFromParcel(Parcel source) {
                TagBeanIcon icon = new TagBeanIcon();
                // Reads the single string that writeToParcel writes; both methods must change
                // together if TagBeanIcon gains fields.
                icon.icon_2 = source.readString();
                return icon;
            }

            @Override
            public TagBeanIcon[] newArray(int size) {
                return new TagBeanIcon[size];
            }
        };

        public String getIcon_2() {
            return icon_2;
        }

        public void setIcon_2(String icon_2) {
            this.icon_2 = icon_2;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.icon_2);
        }
    }

    @Override
    public int describeContents() {
        // 0 means the parceled data holds no file descriptors or other special objects.
        return 0;
    }

    /**
     * The write order here must match the read order in TagBean(Parcel) field for field. Adding,
     * removing or reordering a field on one side only shifts every later value into the wrong
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.color);
        dest.writeString(this.linkUrl);
        dest.writeString(this.indexpic);
        // writeParcelable records the icon's class name before its content and writes a null
        // marker when icon is null, so a tag without an icon still round-trips.
        dest.writeParcelable(this.icon, flags);
        dest.writeString(this.haveSecondColumn);
        dest.writeString(this.sign);
        // hide is written as an int and must be read back with readInt; reading it with any other
        // type would misalign every later field.
        dest.writeInt(this.hide);
        dest.writeString(this.is_dy);
        dest.writeString(this.new_tag);
        dest.writeString(this.subscribe);
        dest.writeString(this.keyword);
        dest.writeString(this.isKeyWord);
        dest.writeString(this.column_num);
        dest.writeString(this.data_mode);
        dest.writeString(this.channelTag);
        dest.writeString(this.normal_color);
        dest.writeString(this.selected_color);
        // fid is written last, so new fields can be appended after it on both the write and read
        // sides.
        dest.writeString(this.fid);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected TagBean(Parcel in) {
        this._id = in.readString();
        this.id = in.readString();
        this.name = in.readString();
        this.title = in.readString();
        this.color = in.readString();
        this.linkUrl = in.readString();
        this.indexpic = in.readString();
        // The class loader resolves the recorded TagBeanIcon class name, and a null written for
        // icon comes back as null.
        this.icon = in.readParcelable(TagBeanIcon.class.getClassLoader());
        this.haveSecondColumn = in.readString();
        this.sign = in.readString();
        this.hide = in.readInt();
        this.is_dy = in.readString();
        this.new_tag = in.readString();
        this.subscribe = in.readString();
        this.keyword = in.readString();
        this.isKeyWord = in.readString();
        this.column_num = in.readString();
        this.data_mode = in.readString();
        this.channelTag = in.readString();
        this.normal_color = in.readString();
        this.selected_color = in.readString();
        this.fid = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild tags from a Parcel;
     * newArray serves reads of typed arrays.
     */
    public static final Parcelable.Creator<TagBean> CREATOR = new Parcelable.Creator<TagBean>() {
        @Override
        public TagBean createFromParcel(Parcel source) {
            return new TagBean(source);
        }

        @Override
        public TagBean[] newArray(int size) {
            return new TagBean[size];
        }
    };
}
