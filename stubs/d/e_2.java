package d;

import okhttp3.Call;

/** Stand-in for the obfuscated call handle that the HTTP helper hands to a failed request's callback. */
public class e_2 {
    public final Call call;

    public e_2(Call call) {
        this.call = call;
    }
}
