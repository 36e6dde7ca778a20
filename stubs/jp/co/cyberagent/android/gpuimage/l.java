// Stand-in for a GPUImage one-input filter, under the name the app calls: returns the picture as
// it is.
package jp.co.cyberagent.android.gpuimage;

public class l extends GPUImageFilter {
}
