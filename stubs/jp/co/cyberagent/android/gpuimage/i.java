// Stand-in for a GPUImage two-input blend filter, under the name the app calls: blends the second
// picture over the first.
package jp.co.cyberagent.android.gpuimage;

public class i extends GPUImageTwoInputFilter {
}
