// Stand-in for the GPUImage library's tone curve filter (see GPUImage), on the CPU. It reads a
// Photoshop curves file (.acv) and maps red, green and blue through their own curve, then the
// composite one; alpha is kept.
package jp.co.cyberagent.android.gpuimage;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GPUImageToneCurveFilter extends GPUImageFilter {

    // Composite, red, green, blue; each maps 0..255 to 0..255.
    private int[][] curves = new int[4][];

    public GPUImageToneCurveFilter() {
        for (int i = 0; i < curves.length; i++) {
            curves[i] = table(new int[]{0, 255}, new int[]{0, 255});
        }
    }

    /**
     * Big-endian 16-bit numbers: version, curve count, then per curve a point count and its
     * (output, input) pairs. Curves the file lacks stay straight.
     */
    public void setFromCurveFileInputStream(InputStream input) throws IOException {
        DataInputStream data = new DataInputStream(input);
        try {
            data.readShort();
            int count = data.readShort();
            for (int c = 0; c < count; c++) {
                int points = data.readShort();
                int[] outputs = new int[points];
                int[] inputs = new int[points];
                for (int p = 0; p < points; p++) {
                    outputs[p] = data.readShort();
                    inputs[p] = data.readShort();
                }
                if (c < curves.length) {
                    curves[c] = table(inputs, outputs);
                }
            }
        } finally {
            data.close();
        }
    }

    // Linear between the points, flat before the first and after the last.
    private static int[] table(int[] inputs, int[] outputs) {
        // The library fits a smooth spline through the points instead of straight lines, so the
        // same .acv file gives slightly different colours here.
        int[] table = new int[256];
        for (int x = 0; x < 256; x++) {
            int p = 0;
            while (p < inputs.length - 1 && inputs[p + 1] < x) {
                p++;
            }
            int y;
            if (x <= inputs[0]) {
                y = outputs[0];
            } else if (p == inputs.length - 1) {
                y = outputs[p];
            } else {
                y = outputs[p] + (outputs[p + 1] - outputs[p]) * (x - inputs[p]) / (inputs[p + 1] - inputs[p]);
            }
            table[x] = Math.max(0, Math.min(255, y));
        }
        return table;
    }

    @Override
    void apply(int[] pixels) {
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            int red = curves[0][curves[1][(pixel >> 16) & 0xff]];
            int green = curves[0][curves[2][(pixel >> 8) & 0xff]];
            int blue = curves[0][curves[3][pixel & 0xff]];
            pixels[i] = (pixel & 0xff000000) | (red << 16) | (green << 8) | blue;
        }
    }
}
