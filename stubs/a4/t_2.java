// Stand-in for an obfuscated Fresco image-pipeline type named by image.transcode.
package a4;

public class t_2 {
}
