// Stand-in for an obfuscated Fresco image-pipeline type named by image.transcode.
package Y3;

public class g_2 {
}
