package app.download.util;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * The file name that a download's address ends with. An address that is not a valid URI throws.
 */
public class FileNameHolder {
    public String name;

    public FileNameHolder(String url) throws URISyntaxException {
        String path = new URI(url).getPath();
        if (path == null) {
            throw new URISyntaxException(url, "No path");
        }
        name = path.substring(path.lastIndexOf('/') + 1);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
