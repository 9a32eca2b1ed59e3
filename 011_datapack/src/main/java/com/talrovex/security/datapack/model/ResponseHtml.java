/*
 * Bean for the fields of an html error page, filled by readHtml, which parses the page with Jsoup
 * and takes the status and message from its last two div elements.
 */
package com.talrovex.security.datapack.model;

import com.talrovex.security.consensus.net.RpcConstants;
import com.talrovex.security.component.common.util.Jsons;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * 网关返回的异常html静态页面属性
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@SuppressWarnings("all")
public class ResponseHtml {

    /**
     * Matches "status=" plus at least one digit.
     */
    private static final Pattern P = Pattern.compile("status=([0-9]+)");
    /**
     * 网关状态
     */
    private int state;

    /**
     * 状态信息
     */
    private String message;

    /**
     * 错误信息
     */
    private String title;

    /**
     * 错误详细信息
     */
    private String describe;

    /**
     * 创建时间
     */
    private String created;

    /**
     * 倒数第二个div内容, 含http状态码
     */
    private String statusMsg;

    /**
     * 解析为网关异常信息bean
     * @param html html异常网页
     * @return responsehtml
     */
    public static ResponseHtml readHtml(String html){

        Document document = Jsoup.parse(html);

        Elements divs = document.select("div");

        ResponseHtml responseHtml = new ResponseHtml();

        // Title, created time and description take the combined text of all matching elements, so
        // a page without them gives empty strings.
        responseHtml.setTitle(document.select("h1").text());

        responseHtml.setCreated(document.select("div[id=created]").text());

        responseHtml.setDescribe(document.select("p").text());

        // With fewer than two divs, message and statusMsg stay null and state stays 0.
        if(divs.size()>1) {
            String message = divs.get(divs.size() - 1).html();
            String stateMsg = divs.get(divs.size() - 2).html();

            responseHtml.setStatusMsg(stateMsg);
            //包含{}则解析为json对象
            if (message.contains("{")) {
                Map messageObject = Jsons.parse(message, Map.class);
                responseHtml.setMessage((String) messageObject.get("msg"));
                responseHtml.setState(Integer.valueOf(messageObject.get("code").toString()));
                //解析包含http status的解析http状态码
            } else {
                responseHtml.setMessage(message);
                responseHtml.setState(getHtmlStatus(stateMsg));
            }
        }
        return responseHtml;
    }

    /**
     * 获取http异常状态码
     * @param stateMsg 包含状态码的信息
     * @return 状态码
     */
    private static int getHtmlStatus(String stateMsg) {
        if(stateMsg==null){
            return RpcConstants.GLOBAL_EXCEPTION_DEFAULT_CODE;
        }
        // For text containing status=404, the whole match status=404 is split at = to give 404; a
        // digit run too long for int makes parseInt throw, and text without a match gets the
        // default error code.
        Matcher m = P.matcher(stateMsg);
        if (m.find()) {
            String data = m.group();
            return Integer.parseInt(data.split("=")[1]);
        }
        return RpcConstants.GLOBAL_EXCEPTION_DEFAULT_CODE;
    }
}
