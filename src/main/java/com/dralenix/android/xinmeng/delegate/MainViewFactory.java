/*
 * Chooses the main-screen fragment for an AppStyleEntity from its style number. Style 3 gives
 * Style2Fragment, 4 gives Style4Fragment, 1, 2, 5 and 6 give DrawerLayoutFragment, and any other
 * value returns null, which callers must handle.
 */
package com.dralenix.android.xinmeng.delegate;

import com.dralenix.android.xinmeng.api.entity.AppStyleEntity;
import com.dralenix.android.xinmeng.base.BaseFragmentNew;
import com.dralenix.android.xinmeng.fragment.DrawerLayoutFragment;
import com.dralenix.android.xinmeng.fragment.Style2Fragment;
import com.dralenix.android.xinmeng.fragment.Style4Fragment;

import java.util.HashMap;
import java.util.Map;

public class MainViewFactory {

    private static final Map<String, IMainView> map = new HashMap<>();
    public static BaseFragmentNew createMainView(AppStyleEntity appStyleEntity) {
        // appStyleEntity must be non-null. Each chosen fragment receives the same entity through
        // its newInstance factory.
        switch (appStyleEntity.getStyle()) {
            case 3:
                return Style2Fragment.newInstance(appStyleEntity);
            case 4:
                return Style4Fragment.newInstance(appStyleEntity);
            case 1:
            case 2:
            case 5:
            case 6:
                return DrawerLayoutFragment.newInstance(appStyleEntity);
            default:
                return null;
        }
    }

}
