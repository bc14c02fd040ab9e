/*
 * Process-wide singleton shared by the selection pages, holding the images of the folder being
 * viewed and the images picked so far. Images are matched by path. toggle adds or removes one
 * image within a limit and notifies registered Observers only when something changes. clearSelect
 * empties both lists for a new session.
 */
package com.ixtevia.selectimage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Observable;

/**
 * 选图各页面共用的数据：当前文件夹的图片和已选的图片；选择变化时通知观察者
 */
public class ImageSelectObservable extends Observable {

    private static final ImageSelectObservable instance = new ImageSelectObservable();

    private final List<ImageBean> folderAllImages = new ArrayList<>();
    private final List<ImageBean> selectImages = new ArrayList<>();

    public static ImageSelectObservable getInstance() {
        return instance;
    }

    /**
     * Both getters return the live lists, so callers see later changes and can change them.
     */
    public List<ImageBean> getFolderAllImages() {
        return folderAllImages;
    }

    public List<ImageBean> getSelectImages() {
        return selectImages;
    }

    public void addFolderImagesAndClearBefore(Collection<ImageBean> images) {
        folderAllImages.clear();
        // A null collection just leaves the list empty.
        if (images != null) folderAllImages.addAll(images);
    }

    /** 已选中此图片 */
    public boolean isSelected(ImageBean bean) {
        for (ImageBean b : selectImages) {
            if (b.getPath().equals(bean.getPath())) return true;
        }
        return false;
    }

    /**
     * 切换选中状态
     * @return false 已达到最多张数，未选中
     */
    public boolean toggle(ImageBean bean, int maxCount) {
        // Removal matches by path, so a different ImageBean for the same file still removes the
        // stored one.
        if (isSelected(bean)) {
            for (int i = 0; i < selectImages.size(); i++) {
                if (selectImages.get(i).getPath().equals(bean.getPath())) {
                    selectImages.remove(i);
                    break;
                }
            }
        } else if (selectImages.size() < maxCount) {
            selectImages.add(bean);
        } else {
            return false;
        }
        setChanged();
        notifyObservers();
        return true;
    }

    /** 开始新的一次选图 */
    public void clearSelect() {
        selectImages.clear();
        folderAllImages.clear();
    }
}
