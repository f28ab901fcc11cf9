/*
 * Stand-in for the Skeleton library's SkeletonScreen (the library is not served).
 */
package com.ethanhua.skeleton;

public interface SkeletonScreen {

    void show();

    void hide();
}
