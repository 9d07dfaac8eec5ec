// Stand-in for an obfuscated Fresco image-pipeline type named by image.transcode.
package M5;

public class c_2 {
}
