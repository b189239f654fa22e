/*
 * Connects the picture selector's crop hook to UCrop. onStartCrop builds a UCrop request from the
 * source and destination URIs and applies the options from buildOptions. It then opens the crop
 * screen from the given fragment. Those options come from the aspect ratio, maximum size and
 * output directory given to the five-argument constructor. The no-argument constructor leaves the
 * ints at zero and outputPath null.
 */
package com.zalravan.law.listener;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.engine.CropFileEngine;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;

/**
 * 类描述： 图片裁剪
 */
public class ImageFileCropEngine implements CropFileEngine {

    private String outputPath;
    /**
     * x轴比例
     */
    private int extra_aspect_ratio_x;
    /**
     * y轴比例
     */
    private int extra_aspect_ratio_y;
    /**
     * 最大尺寸
     */
    private int extra_max_size_x;
    private int extra_max_size_y;

    public ImageFileCropEngine() {
    }

    /**
     * The values are only stored here and are read later, each time buildOptions runs.
     */
    public ImageFileCropEngine(int extra_aspect_ratio_x, int extra_aspect_ratio_y
            , int extra_max_size_x, int extra_max_size_y, String outputPath) {
        this.extra_aspect_ratio_x = extra_aspect_ratio_x;
        this.extra_aspect_ratio_y = extra_aspect_ratio_y;
        this.extra_max_size_x = extra_max_size_x;
        this.extra_max_size_y = extra_max_size_y;
        this.outputPath = outputPath;
    }

    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
        UCrop.Options options = buildOptions();
        uCrop.withOptions(options);
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity. The crop result is tied to this fragment under requestCode.
        uCrop.start(fragment.requireActivity(), fragment, requestCode);
    }

    /**
     * 配置UCrop
     */
    private UCrop.Options buildOptions() {
        UCrop.Options options = new UCrop.Options();

        options.setFreeStyleCropEnabled(false);//自由裁剪
        options.setShowCropGrid(true);//裁剪框网格线
        options.withAspectRatio(extra_aspect_ratio_x, extra_aspect_ratio_y);//固定裁剪比例
        // Both maximum dimensions must be positive to be used. If either is zero or negative, for
        // example 800 by 0, the fixed 639 by 908 default applies instead.
        if (extra_max_size_x > 0 && extra_max_size_y > 0) {
            options.withMaxResultSize(extra_max_size_x, extra_max_size_y);//裁剪的最大尺寸
        } else {
            options.withMaxResultSize(639, 908);//默认裁剪的最大尺寸639,908
        }
        options.setCropOutputPathDir(outputPath);//裁剪生成图片的输出路径
        options.isCropDragSmoothToCenter(false);//裁剪框或图片拖动时是否有中心矫正动画
        options.setMaxScaleMultiplier(100);
        return options;
    }

}
