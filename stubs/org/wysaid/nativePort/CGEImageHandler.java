// Stand-in for the CGE library's native image handler: it keeps the intensity of each adjustment of the
// filter chain by index, and filters no pixels.
package org.wysaid.nativePort;

import java.util.HashMap;
import java.util.Map;

public class CGEImageHandler {

    private final Map<Integer, Float> intensities = new HashMap<>();

    public void setFilterIntensityAtIndex(float intensity, int index, boolean shouldProcess) {
        intensities.put(index, intensity);
    }

    public Float getFilterIntensityAtIndex(int index) {
        return intensities.get(index);
    }

    public void revertImage() {
    }

    public void processFilters() {
    }
}
