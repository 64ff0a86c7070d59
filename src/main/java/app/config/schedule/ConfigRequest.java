/*
 * Adapts ConfigClient's fetch for the stored module ids to a FetchCallback. It passes -1 as the
 * status code on both success and failure, because ConfigClient's callback supplies none.
 */
package app.config.schedule;

import com.techteam.config.ConfigClient;
import com.techteam.config.ConfigClientCallback;

public class ConfigRequest {

    public int[] moduleIds;

    public ConfigRequest(int[] moduleIds) {
        this.moduleIds = moduleIds;
    }

    public void fetch(FetchCallback callback){
        ConfigClient.getInstance().fetch(moduleIds, new ConfigClientCallback() {

            @Override
            public void onSuccess(String response) {
                callback.onSuccess(-1, response);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(-1,e);
            }
        });
    }

}
