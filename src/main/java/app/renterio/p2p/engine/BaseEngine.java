package app.renterio.p2p.engine;

/**
 * TemplateEngine 模板引擎
 */
public interface BaseEngine<T> {

    /**
     * 解析数据
     * @param resultContent
     */
    void parseData(String resultContent);

    /**
     * 从服务器加载数据
     */
    void getDataFromServer();
}
