// Stand-in for an obfuscated Fresco image-pipeline type named by image.transcode.
package T3;

public class e_2 {
}
