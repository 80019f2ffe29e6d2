// Stand-in for Matisse (com.zhihu.matisse.engine.ImageEngine), written from the app's callers:
// the image loader handed to the picker. The stand-in picker is the system one, which draws its
// own thumbnails, so it asks the engine for nothing.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
