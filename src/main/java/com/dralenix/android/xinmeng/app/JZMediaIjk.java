// Stands in for the Ijk native player (ijkplayer, not served here): plays through the system
// MediaPlayer of JZMediaSystem.
package com.dralenix.android.xinmeng.app;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * 视频播放引擎，JiaoZi 以 (Jzvd) 构造方法反射创建
 */
public class JZMediaIjk extends JZMediaSystem {

    public JZMediaIjk(Jzvd jzvd) {
        super(jzvd);
    }
}
