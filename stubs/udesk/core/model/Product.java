// Stand-in for the Udesk chat SDK (not served here): the product card sent into a chat.
package udesk.core.model;

import java.util.List;

public class Product {
    private String name;
    private String url;
    private String imgUrl;
    private List<ParamsBean> params;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public void setParams(List<ParamsBean> params) { this.params = params; }

    public static class ParamsBean {
        private String text;
        private String color;
        private int size;

        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getColor() { return color; }
        public void setColor(String color) { this.color = color; }
        /**
         * The fold and line-break flags are discarded in this stub, whereas the SDK's bean stores
         * them.
         */
        public void setFold(boolean fold) { }
        public void setBreakX(boolean breakX) { }
        public int getSize() { return size; }
        public void setSize(int size) { this.size = size; }
    }
}
