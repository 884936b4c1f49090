// Stand-in for the mobilebao library's extension callback object; the stand-in lookup needs nothing from it.
package mobilebao;

public class MobileExt {
}
