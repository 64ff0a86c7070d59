/*
 * Defines the contract for one config-block handler, plus JSON field names shared by the
 * implementations.
 */
package a.earn.walkmoney.config;

public interface IConfigParser {

    String SHOW_TIMES = "show_times";
    String START_SHOW_TIMES = "newuser_delay";
    // 展示时长间隔
    String SPLIT = "show_split_time";
    // 开关
    String ACTIVE = "switch";

    /**
     * Receives the JSON text found under the handler's registered id in the fetch response.
     */
    void parse(String s);

    void saveDefault();
}
