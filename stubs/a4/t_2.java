// Stand-in for an obfuscated Fresco image-pipeline type named by image.transcode: a pooled byte output stream.
package a4;

import java.io.OutputStream;

public abstract class t_2 extends OutputStream {
}
