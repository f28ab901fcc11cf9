/*
 * Reads news text aloud through a speech synthesizer as a single app-wide playlist, and publishes
 * what is playing through LiveData. A start method fills speakList and sets currentDataType,
 * pageIndex and the query fields. start() then stops any current speech, takes audio focus, speaks
 * the item, shows the floating player and posts the new state. Synthesizer callbacks move mIndex
 * forward when an item finishes, and start() fetches the next page once playback nears the end of
 * the list. One static synthesizer and one instance hold all of this state, so all screens share
 * one playback session.
 */
package com.dralenix.android.xinmeng.utils;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.MutableLiveData;

import cn.jzvd.JzvdStd;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.dralenix.android.xinmeng.activity.SpeakControlActivity;
import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.entity.NewsDetailEntity;
import com.dralenix.android.xinmeng.api.entity.NewsListEntity;
import com.dralenix.android.xinmeng.api.entity.SpeakContentEntity;
import com.dralenix.android.xinmeng.api.entity.SpeakState;
import com.dralenix.android.xinmeng.api.service.GetSpeakListService;
import com.dralenix.android.xinmeng.app.APPLICATION;
import com.dralenix.android.xinmeng.constant.Constants;
import com.dralenix.android.xinmeng.view.SpeakFloatingView;
import com.dralenix.android.xinmeng.view.floatingx.FloatingX;
import com.dralenix.android.xinmeng.view.floatingx.assist.FxGravity;
import com.dralenix.android.xinmeng.view.floatingx.assist.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class TextSpeechManager implements LifecycleOwner {

    /**
     * Double-checked locking in getInstance depends on this field being volatile, so no thread can
     * see a half-built instance.
     */
    private static volatile TextSpeechManager textSpeechManager;
    private final List<SpeakContentEntity> speakList = new ArrayList<>();
    //自动获取下一页的数据需要的参数
    private String zwId;
    private String columnId;
    private String searchWord;
    private int pageIndex;
    private AudioFocusRequest audioFocusRequest;

    //根据数据类型决定自动获取下一页的真接口
    private int currentDataType = 0;//没有，单独正文,分页列表，搜索列表
    private final static int DATA_TYPE_ZW = 1;//单新闻模式
    private final static int DATA_TYPE_LIST = 2;//分页列表模式
    private final static int DATA_TYPE_SEARCH_LIST = 3;//搜索列表模式

    /**
     * Set while a page request is in flight, so repeated calls to start() near the end of the list
     * send only one request.
     */
    private boolean isGettingPlayList = false;//为了不重复获取数据，发起标志
    /**
     * Index into speakList of the current item; it is -1 before playback and after stop().
     */
    private int mIndex = -1;
    /**
     * Highest progress posted for the current item; it returns to 0 when an item begins or
     * completes.
     */
    private int mProgress;

    private static SpeechSynthesizer mTts;
    /**
     * The synthesizer calls these methods. They only post LiveData values, so they can run on any
     * thread.
     */
    private final SynthesizerListener mSpeakListener = new SynthesizerListener() {
        //开始播放
        public void onSpeakBegin() {
            System.out.println("onSpeakBegin");
            mProgress = 0;
            currentSpeakState.postValue(SpeakState.SPEAKING);
        }

        //缓冲进度
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
            System.out.println("onBufferProgress");
        }

        //暂停播放
        public void onSpeakPaused() {
            System.out.println("onSpeakPaused");
            currentSpeakState.postValue(SpeakState.PAUSE);
        }

        //继续播放
        public void onSpeakResumed() {
            System.out.println("onSpeakResumed");
            currentSpeakState.postValue(SpeakState.SPEAKING);
        }

        //播放进度
        public void onSpeakProgress(int progress, int beginPos, int endPos) {
            System.out.println("onSpeakProgress");
            // Posts only values larger than the last one, so the progress bar never moves backward
            // within one item.
            if (progress > mProgress) {
                currentProgress.postValue(progress);
                mProgress = progress;
            }
        }

        //整体播放回调
        public void onCompleted(SpeechError error) {
            System.out.println("onCompleted");
            mProgress = 0;
            currentProgress.postValue(0);
            // A clean finish moves on to the next item. An error, or the end of the list, releases
            // audio focus and posts ERROR, and resume() then restarts the item at mIndex.
            if (error == null) {
                if (hasNext()) {
                    playNext();
                } else {
                    setAudioFocus(false);
                    currentSpeakState.postValue(SpeakState.ERROR);
                }
            } else {
                setAudioFocus(false);
                currentSpeakState.postValue(SpeakState.ERROR);
            }
        }

        //会话事件回调
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            System.out.println("onEvent");
        }
    };

    /**
     * It is static, so requestAudioFocus and abandonAudioFocus receive the same listener object
     * each time. Only a permanent loss pauses playback, and only while the state is SPEAKING;
     * transient losses are ignored.
     */
    private static AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            //失去了音频焦点并且正在播放时，要暂停音频输出。
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS && SpeakState.SPEAKING.equals(getInstance().getCurrentSpeakState().getValue()))
                getInstance().pause();
        }
    };

    /**
     * 获取单利实例
     *
     * @return TextSpeechManager类实例
     */
    public static TextSpeechManager getInstance() {
        if (textSpeechManager == null) {
            synchronized (TextSpeechManager.class) {
                if (textSpeechManager == null) {
                    textSpeechManager = new TextSpeechManager();
                }
            }
        }
        return textSpeechManager;
    }

    static {
        // 初始化合成对象
        mTts = SpeechSynthesizer.createSynthesizer(APPLICATION.getInstance(), new InitListener() {
            @Override
            public void onInit(int code) {
                System.out.println(code);
            }
        });
        // 用上次保存的发音人、语速和背景音
        mTts.setParameter("voice_name", SPUtils.getInstance().getBoolean(Constants.TEXT_SPEAK_IS_MALE) ? "xiaoyu" : "xiaoyan");
        // Stored speed steps are multiplied by 25. The default step 2 gives "50", and step 4 would
        // give "100".
        mTts.setParameter("speed", String.valueOf(SPUtils.getInstance().getInt(Constants.TEXT_SPEAK_SPEED, 2) * 25));
        mTts.setParameter("background_sound", SPUtils.getInstance().getBoolean(Constants.TEXT_SPEAK_BACK_SOUND) ? "1" : "0");
    }

    private void setAudioFocus(boolean isOn) {
        AudioManager audioManager = (AudioManager) APPLICATION.getInstance().getSystemService(Context.AUDIO_SERVICE);
        if (isOn) {
            //获取短暂的音频焦点（暂停后台其它音乐播放）
            audioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } else {
            audioManager.abandonAudioFocus(onAudioFocusChangeListener);
        }
    }

    private final MutableLiveData<SpeakContentEntity> speakDataMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<SpeakState> currentSpeakState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> nextState = new MutableLiveData<>();
    private final MutableLiveData<Integer> currentProgress = new MutableLiveData<>();


    /**
     * Field initializers run in source order when the object is built, so lifecycleRegistry is set
     * before any caller can reach this method.
     */
    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    /**
     * Checks only which item is loaded, so it also returns true while paused. The id must not be
     * null.
     */
    public boolean isSpeaking(String id) {
        if (speakDataMutableLiveData.getValue() != null) {
            return id.equals(speakDataMutableLiveData.getValue().getId());
        } else {
            return false;
        }
    }

    private final String FLOAT_TAG = "float_tag";

    private TextSpeechManager() {

    }

    /**
     * 开启一条资讯的播放
     */
    public void startZwSpeak(NewsDetailEntity.Doc doc) {
        // Page 1 is the first page fetched for a single article. Because the list has one item,
        // start() fetches right away.
        pageIndex = 1;
        zwId = doc.getId();
        SpeakContentEntity speakContentEntity = new SpeakContentEntity(doc);
        speakList.clear();
        speakList.add(speakContentEntity);
        currentDataType = DATA_TYPE_ZW;
        mIndex = 0;
        start(speakContentEntity);
    }

    /**
     * The list must contain at least one entry with text. transform drops entries whose text is
     * empty, and get(0) would throw on an empty result.
     */
    public void startListSpeak(List<NewsListEntity> list, int pageIndex, String columnId) {
        speakList.clear();
        speakList.addAll(transform(list));
        this.pageIndex = pageIndex;
        currentDataType = DATA_TYPE_LIST;
        this.columnId = columnId;
        mIndex = 0;
        start(speakList.get(0));
    }

    public void startSearchSpeak(List<NewsListEntity> list, int pageIndex, String searchText) {
        speakList.clear();
        speakList.addAll(transform(list));
        this.pageIndex = pageIndex;
        currentDataType = DATA_TYPE_SEARCH_LIST;
        searchWord = searchText;
        mIndex = 0;
        start(speakList.get(0));
    }

    /**
     * The index must be a valid position in speakList, for example one chosen from getSpeakList().
     */
    public void startSpeakInPlayList(int index) {
        mIndex = index;
        start(speakList.get(index));
    }

    /**
     * Synchronized so that overlapping calls cannot interleave stop, focus and speak on the shared
     * synthesizer. Stopping first makes the new item replace the old one instead of queuing behind
     * it.
     */
    private synchronized void start(SpeakContentEntity speakContentEntity) {
        if (mTts == null) return;
        //停止当前视频播放
        JzvdStd.releaseAllVideos();
        mTts.stopSpeaking();
        setAudioFocus(true);//设置音频焦点
        mTts.startSpeaking(speakContentEntity.getContent(), mSpeakListener);
        showFloatingView(speakContentEntity);
        speakDataMutableLiveData.postValue(speakContentEntity);
        currentSpeakState.postValue(SpeakState.SPEAKING);
        currentProgress.postValue(0);
        // hasNext() is read after mIndex is set, so the next button matches the item just started.
        nextState.postValue(hasNext());
        // Fetches ahead once the current item is one of the last two. With 10 items, index 8 gives
        // 8 >= 8, so the fetch starts; with one item, 0 >= -1 is true.
        if (mIndex >= speakList.size() - 2) {//提前两个去获取额外数据（单篇正文只有一项，开读就取推荐）
            getPlayListFromNet();
        }
    }

    private void getPlayListFromNet() {
        getPlayListFromNet(null);
    }

    /**
     * The callback receives the converted page before it is appended to speakList. pageIndex
     * advances only on success, so a failed page is requested again next time, and the flag is
     * cleared on both paths.
     */
    public void getPlayListFromNet(final HttpCallback<List<SpeakContentEntity>> callback) {
        if (isGettingPlayList) return;
        isGettingPlayList = true;
        GetSpeakListService getSpeakListService = new GetSpeakListService();
        getSpeakListService.getSpeakList(pageIndex, zwId, columnId, searchWord, currentDataType, new HttpCallback<List<NewsListEntity>>() {
            @Override
            public void onSuccess(List<NewsListEntity> data) {
                List<SpeakContentEntity> list = transform(data);
                if (callback != null) {
                    callback.onSuccess(list);
                }
                speakList.addAll(list);
                nextState.postValue(hasNext());
                pageIndex += 1;
                isGettingPlayList = false;
            }

            @Override
            public void onError(String errMsg) {
                if (callback != null) {
                    callback.onError(errMsg);
                }
                isGettingPlayList = false;
            }
        });
    }

    /**
     * Focus is abandoned after pausing, so other apps can resume their audio.
     */
    public void pause() {
        mTts.pauseSpeaking();
        //更改状态时会自动通知View层刷新
        currentSpeakState.postValue(SpeakState.PAUSE);
        setAudioFocus(false);
    }

    /**
     * It keeps speakList, zwId and currentDataType, so resume() can replay the same list from its
     * first item.
     */
    public void stop() {
        mTts.stopSpeaking();
        mIndex = -1;
        //撤销相关变量初始化
        pageIndex = 1;
        columnId = "";
        searchWord = "";
        unInstallFloatingView();
        speakDataMutableLiveData.postValue(null);
        currentSpeakState.postValue(SpeakState.END);
        setAudioFocus(false);
    }

    /**
     * After END or ERROR the synthesizer has nothing to resume, so the item at mIndex is spoken
     * again from the start. This path needs a non-empty speakList.
     */
    public void resume() {
        setAudioFocus(true);
        if (SpeakState.END.equals(currentSpeakState.getValue()) || SpeakState.ERROR.equals(currentSpeakState.getValue())) {
            // stop() 把 mIndex 置为 -1：从第一篇重新开始
            if (mIndex < 0) mIndex = 0;
            start(speakList.get(mIndex));
        } else {
            mTts.resumeSpeaking();
            //更改状态时会自动通知View层刷新
            currentSpeakState.postValue(SpeakState.SPEAKING);
        }
    }

    /**
     * The pre-increment moves mIndex before start() reads it. Start() then also checks whether a
     * prefetch is needed.
     */
    public void playNext() {
        if (hasNext()) {
            start(speakList.get(++mIndex));
        } else {
            Toast.makeText(APPLICATION.getInstance(), "已经是最后一篇文章了", Toast.LENGTH_SHORT).show();
        }
    }

    public void playPrevious() {
        if (hasPrevious()) {
            start(speakList.get(--mIndex));
        } else {
            Toast.makeText(APPLICATION.getInstance(), "已经是第一篇文章了", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 将NewsListEntity转换成SpeakContentEntity
     *
     * @param newsListEntityList NewsListEntity List
     * @return SpeakContentEntity List
     */
    private List<SpeakContentEntity> transform(List<NewsListEntity> newsListEntityList) {
        List<SpeakContentEntity> newList = new ArrayList<>();
        for (NewsListEntity newsListEntity : newsListEntityList) {
            if (!TextUtils.isEmpty(newsListEntity.getContentNoTag())) {
                newList.add(new SpeakContentEntity(newsListEntity));
            }
        }
        return newList;
    }

    /**
     * 判断是否还有下一篇文章
     *
     * @return boolean 有为true，没有为false
     */
    public boolean hasNext() {
        // With mIndex -1 and a non-empty list this is true. With an empty list it is false,
        // because -1 < -1 fails.
        return mIndex < speakList.size() - 1;
    }

    /**
     * 判断是否还有上一篇文章
     *
     * @return boolean 有为true，没有为false
     */
    public boolean hasPrevious() {
        return mIndex > 0;
    }


    /**
     * 设置朗读人声音
     *
     * @param isMale 为真是男声否者是女声
     */
    public void setVoiceName(boolean isMale) {
        mTts.setParameter("voice_name", isMale ? "xiaoyu" : "xiaoyan");
        SPUtils.getInstance().put(Constants.TEXT_SPEAK_IS_MALE, isMale);
        Toast.makeText(APPLICATION.getInstance(), "切换将在下次播放时生效", Toast.LENGTH_SHORT).show();
    }

    /**
     * 设置朗读速度
     *
     * @param speed 朗读速度
     */
    public void changeVoiceSpeed(int speed) {
        // The same mapping as in the static initializer: step 3 is sent as "75".
        mTts.setParameter("speed", String.valueOf(speed * 25));
        SPUtils.getInstance().put(Constants.TEXT_SPEAK_SPEED, speed);
        Toast.makeText(APPLICATION.getInstance(), "切换将在下次播放时生效", Toast.LENGTH_SHORT).show();
    }

    /**
     * 设置背景音
     *
     * @param isOn 真则开否则关
     */
    public void setBackSound(boolean isOn) {
        mTts.setParameter("background_sound", isOn ? "1" : "0");
        SPUtils.getInstance().put(Constants.TEXT_SPEAK_BACK_SOUND, isOn);
        Toast.makeText(APPLICATION.getInstance(), "切换将在下次播放时生效", Toast.LENGTH_SHORT).show();
    }

    /**
     * 悬浮窗的工况方法，统一在一个方法内
     *
     * @param speakContentEntity 数据
     */
    private void showFloatingView(SpeakContentEntity speakContentEntity) {
        // The view is installed once per tag and shown again only if hidden.
        // FloatingX.control(FLOAT_TAG) is valid only after install.
        if (!FloatingX.isInstalled(FLOAT_TAG)) {
            installFloatingView();
        }

        if (!FloatingX.control(FLOAT_TAG).isShow()) {
            FloatingX.control(FLOAT_TAG).show(APPLICATION.getInstance().getCurrentActivity());
        }
    }

    private void unInstallFloatingView() {
        // Removes every FloatingX view that is installed, not only the one under FLOAT_TAG.
        FloatingX.uninstallAll();
    }

    private void installFloatingView() {
        // SpeakControlActivity is in the blacklist, so the floating view is not installed on that
        // screen. It spans the full width and sits 100 from the bottom border.
        FloatingX.install(AppHelper.builder().setTag(FLOAT_TAG).setLayoutView(new SpeakFloatingView(APPLICATION.getInstance())).addInstallBlackClass(SpeakControlActivity.class).setGravity(FxGravity.BOTTOM_OR_CENTER).setBottomBorderMargin(100).setManagerParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)).setContext(APPLICATION.getInstance()).enableFx().build());
    }

    public MutableLiveData<SpeakState> getCurrentSpeakState() {
        return currentSpeakState;
    }

    public MutableLiveData<Boolean> getNextState() {
        return nextState;
    }

    public MutableLiveData<Integer> getCurrentProgress() {
        return currentProgress;
    }

    /**
     * Returns the internal list itself, so any change a caller makes also changes the playlist.
     */
    public List<SpeakContentEntity> getSpeakList() {
        return speakList;
    }

    public int getCurrentPlayIndex() {
        return mIndex;
    }

    public boolean isMaleVoice() {
        return SPUtils.getInstance().getBoolean(Constants.TEXT_SPEAK_IS_MALE);
    }

    public int getSpeakSpeed() {
        // 没保存过时是正常语速（第 2 档，即 50）
        return SPUtils.getInstance().getInt(Constants.TEXT_SPEAK_SPEED, 2);
    }

    public boolean allowBackgroundSound() {
        return SPUtils.getInstance().getBoolean(Constants.TEXT_SPEAK_BACK_SOUND);
    }

    public MutableLiveData<SpeakContentEntity> getSpeakData() {
        return speakDataMutableLiveData;
    }

}
