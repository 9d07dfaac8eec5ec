// Stand-in for an obfuscated Fresco image-pipeline type named by image.transcode: an image format.
package P3;

public class c_2 {
    public final String name;
    public final String fileExtension;

    public c_2(String name, String fileExtension) {
        this.name = name;
        this.fileExtension = fileExtension;
    }

    @Override
    public String toString() {
        return name;
    }
}
