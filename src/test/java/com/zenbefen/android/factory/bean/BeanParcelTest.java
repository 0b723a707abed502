/*
 * Round-trips beans through an Android Parcel. TagBean goes through as a Parcelable, with its
 * nested icon and fid. PhotosBean goes through as a Serializable, with its image list, index
 * picture, share bean and share map.
 */
package com.zenbefen.android.factory.bean;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class BeanParcelTest {

    @Test
    public void tagBeanWithIconAndFidComesBackEqual() {
        TagBean tag = new TagBean("12", "Sport");
        tag.setFid("3");
        tag.setLinkUrl("http://x/?a=1");
        TagBean.TagBeanIcon icon = new TagBean.TagBeanIcon();
        icon.setIcon_2("http://icon");
        tag.setIcon(icon);
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(tag, 0);
        // The read position must be rewound to 0, or the read would start after the written data.
        parcel.setDataPosition(0);
        // TagBean's class loader is passed so the parcel can find its CREATOR.
        TagBean back = parcel.readParcelable(TagBean.class.getClassLoader());
        // Equality depends on TagBean's equals; the nested icon's field is also checked directly.
        assertEquals(tag, back);
        assertEquals("http://icon", back.getIcon().getIcon_2());
    }

    @Test
    public void photosBeanWithItsPartsTravelsAsSerializable() {
        PhotosBean photos = new PhotosBean();
        photos.setTitle("Set");
        ImageData image = new ImageData();
        image.setUrl("http://p/1.jpg");
        image.setBrief("one");
        ArrayList<ImageData> imgs = new ArrayList<>();
        imgs.add(image);
        photos.setImgs(imgs);
        IndexPicBean pic = new IndexPicBean();
        pic.setHost("http://h/");
        pic.setFilename("i.jpg");
        photos.setIndexpicBean(pic);
        photos.setShareBean(new ShareBean());
        HashMap<String, String> share = new HashMap<>();
        share.put("title", "Set");
        photos.setShareMap(share);
        Parcel parcel = Parcel.obtain();
        // writeSerializable needs every nested part to be serializable: the images, index picture,
        // share bean and map.
        parcel.writeSerializable(photos);
        parcel.setDataPosition(0);
        PhotosBean back = (PhotosBean) parcel.readSerializable();
        assertEquals("Set", back.getTitle());
        assertEquals("one", back.getImgs().get(0).getBrief());
        // The index picture's URL joins host and filename with nothing inserted between them.
        assertEquals("http://h/i.jpg", back.getIndexpicBean().getUrl());
        assertEquals("Set", back.getShareMap().get("title"));
    }
}
