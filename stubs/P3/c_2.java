// Stand-in for an obfuscated Fresco image-pipeline type named by image.transcode.
package P3;

public class c_2 {
}
