// Stand-in for LoadingDialog (com.xiasuhuei321.loadingdialog.manager.StyleManager), written from
// the app's callers: the default look of a loading dialog. Negative sizes and times mean "keep
// the dialog's own"; style 0 is the ring.
package com.xiasuhuei321.loadingdialog.manager;

public class StyleManager {

    private boolean interceptBack = true;
    private boolean openAnim = true;
    private int repeatTime = 0;
    private int contentSize = -1;
    private float textSize = -1;
    private long showTime = -1;
    private int loadStyle = 0;
    private String loadText = "加载中...";
    private String successText = "加载成功";
    private String failedText = "加载失败";

    public static StyleManager getDefault() {
        return new StyleManager();
    }

    public boolean isInterceptBack() {
        return interceptBack;
    }

    public boolean isOpenAnim() {
        return openAnim;
    }

    public int getRepeatTime() {
        return repeatTime;
    }

    public int getContentSize() {
        return contentSize;
    }

    public float getTextSize() {
        return textSize;
    }

    public long getShowTime() {
        return showTime;
    }

    public int getLoadStyle() {
        return loadStyle;
    }

    public String getLoadText() {
        return loadText;
    }

    public String getSuccessText() {
        return successText;
    }

    public String getFailedText() {
        return failedText;
    }
}
