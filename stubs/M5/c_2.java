// Stand-in for an obfuscated Fresco image-pipeline type named by image.transcode: a transcode result.
package M5;

public class c_2 {
    /** 0 transcoded, 1 not resized, 2 error. */
    public final int status;

    public c_2(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "Status: " + status;
    }
}
