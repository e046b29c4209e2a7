/*
 * Serializable set of start options for a page, built from either a BaseProject or a source
 * address string. Each constructor fills just one of those two fields and leaves the other null.
 * The flags keep their defaults: the share button is shown, the other flags are off, and
 * requestCode is -1.
 */
package app.params;

import com.gartetec.common.BaseProject;
import com.gartetec.share.ShareParams;

import java.io.Serializable;

public class CommonStartParams implements Serializable{

    public static final String START_COMMON = "startCommon";

    public BaseProject common;

    /**
     * 页面地址
     */
    public String source;

    /**
     * 分享相关
     */
    public ShareParams shareParams;

    /**
     * 是否显示"分享"按钮
     */
    public boolean showShare = true;

    /**
     * 是否自动开始分享请求
     */
    public boolean autoStart = false;

    /**
     * 请求成功Finish此页面
     */
    public boolean finishOnSuccess = false;

    /**
     * 请求code
     */
    public int requestCode = -1;

    /**
     * 是否显示标题栏
     */
    public boolean showTitle = false;

    /** 由 app 链接打开 */
    public boolean fromLink = false;

//h5部分的状态   －1：为空不关注   0 初始状态  1 正在加载   2 加载完成
    public interface LoadState {
    	/**
    	 * -1 marks a state that is not tracked; the other three go from idle to loading to done.
    	 */
    	public static final int STATE_NONE = -1;
    	public static final int STATE_IDLE = 0;
    	public static final int STATE_LOADING = 1;
    	public static final int STATE_DONE = 2;
    }
	

    public CommonStartParams(BaseProject common) {
        this.common = common;
    }

    public CommonStartParams(String source) {
        this.source = source;
    }
}
