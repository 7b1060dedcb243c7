// Stand-in for the GPUImage library's base filter (see GPUImage): it leaves pixels as they are.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {

    /** Changes the ARGB pixels in place. */
    void apply(int[] pixels) {
    }
}
