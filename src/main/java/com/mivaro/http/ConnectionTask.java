/*
 * Sends two form fields, sysdata and typedata, by HTTP POST to one of two fixed endpoints chosen
 * by urltype, and returns the response body as text. Each call builds its own DefaultHttpClient
 * with 10-second timeouts and shuts its connection manager down in finally, so no connection
 * outlives the call. The result is the body on status 200, an empty string on any other status,
 * and "false" when one of the caught exceptions is thrown.
 */
package com.mivaro.http;

import com.mivaro.tools.StatisticsLogTool;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class ConnectionTask{
	
	String httpUrlprd="http://click.shop-cn.example/sa/phoneSDK.gif";  //生产地址
	String httpUrlsit="http://clicksit.shop-cn.example/sa/phoneSDK.gif";  //测试地址
	String httpUrlzhanhe="http://203.0.113.10:9000/da-sa-war/phoneSDK.gif";
	String resultData="";
	URL url = null;

	public  String httpConnection(String sysdata, String typedata , String urltype) {	
		
		// The test address is the default: "0" selects it again, "1" selects production, and any
		// other value keeps the test address. A null urltype throws NullPointerException before
		// any request is made.
		String httpUrl=httpUrlsit;
		if(urltype.equals("0")){
			httpUrl=httpUrlsit;
		}else if(urltype.equals("1")){
			httpUrl=httpUrlprd;
		}
		
		
		// This local result stays empty when the server answers with a non-200 status.
		String resultData = "";
		StatisticsLogTool.statisticsPrintLog(sysdata);
		StatisticsLogTool.statisticsPrintLog(typedata);
		// "\n\t" is replaced before "\n" so that a newline and its following tab become one
		// marker, e.g. "a\n\tb\nc" becomes "a*@*b*@*c". typedata must not be null here, because
		// replace is called on it before the later null check.
		typedata = typedata.replace("\n\t", "*@*").replace("\n", "*@*");		

		HttpClient client = null;

		try {

			HttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is established.
			int timeoutConnection = 10000;
			// The same 10000 ms value is used for both the connect timeout and the socket read
			// timeout.
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutConnection);
			HttpClientParams.setRedirecting(httpParameters, true);
			client = new DefaultHttpClient(httpParameters);
			HttpPost request = new HttpPost(httpUrl);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			

				
				// sysdata is always added, whereas typedata is added only when it is non-empty.
				params.add(new BasicNameValuePair("sysdata", sysdata));

			if (typedata != null && !typedata.equals("")) {
				params.add(new BasicNameValuePair("typedata", typedata));
			}


			// The fields are sent URL-encoded as UTF-8.
			request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

			HttpResponse response = client.execute(request);
			// On a non-200 status the body is read only to log it, and the returned value stays
			// "".
			if(response.getStatusLine().getStatusCode() != 200){



				String result = EntityUtils.toString(response.getEntity());
				StatisticsLogTool.statisticsPrintLog("StatusCode() != 200--" + result);
			}else{

				resultData = EntityUtils.toString(response.getEntity());
				StatisticsLogTool.statisticsPrintLog("StatusCode() = 200" + resultData);
			}

		} catch (UnsupportedEncodingException e) {
	
			// Every caught failure returns the literal "false", so a caller cannot tell it apart
			// from a server body that is "false".
			resultData = "false";
			StatisticsLogTool.statisticsPrintLog("UnsupportedEncodingException:");
		} catch (ClientProtocolException e) {
	
			resultData = "false";
			StatisticsLogTool.statisticsPrintLog("ClientProtocolException");
		} catch (ParseException e) {
	
			resultData = "false";
			StatisticsLogTool.statisticsPrintLog("ParseException");
		} catch (IOException e) {
	
			resultData = "false";
			StatisticsLogTool.statisticsPrintLog("IOException");
		} finally {
			// The client is created per call and released here on both the success path and the
			// failure path.
			if (client != null)
				client.getConnectionManager().shutdown();
		}
		return resultData;
		

	}


	
	
		
}
