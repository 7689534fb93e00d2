/*
 * Performs one HTTP GET or POST inside run() and reports the outcome to an HttpCallback. run()
 * gets the body from buildRequestBody, gzips it when enableGzip is set, and encrypts it for POST
 * when encrypt is set. It then sends the request and has readResponse decrypt and decompress the
 * reply as the response headers ask, before calling onSuccess. Timeouts, other I/O errors, an
 * invalid URL, a status other than 200 or 206, and any other exception all end in onError, unless
 * the task is cancelled or no callback is set. The cancelled flag is checked before connecting and
 * again once the response stream is open.
 */
package unnamed;

import com.prilarex.net.http.base.HttpException;
import com.prilarex.net.http.base.HttpTask;
import com.prilarex.utils.TeaCryptUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * http请求线程
 * 
 * 使用此Task来实现常用的Get和Post请求。 可通过设置{@link #enableGzip},
 * {@link #encrypt}等参数来影响请求 启动线程调用的方法为：{@link #run()}。
 */
public abstract class HttpRequestTask extends HttpTask {

  /**
   * May be null, in which case run() still sends the request but neither reads nor reports the
   * response.
   */
  protected HttpCallback dataCallback;

  /**
   * 使用Get或者Post 请求网络数据，得到回应头信息和实体。
   * 
   * @param url
   *          请求的地址
   * @param requestType
   *          请求的类型，请看{@link HttpTask.RequestType}
   * @param callback
   *          回传实体的接收器
   */
  public HttpRequestTask(String url, RequestType requestType,
      HttpCallback callback) {

    super(url, requestType, null, null);

    // Bodies are gzipped and POST bodies encrypted unless these flags are cleared before run() is
    // called.
    this.enableGzip = true;
    this.encrypt = true;
    this.dataCallback = callback;
  }

  /**
   * Reads the whole stream into memory, then decrypts before decompressing, which reverses run(),
   * where the body is compressed first and encrypted last.
   */
  private byte[] readResponse(InputStream inputStream,
      String compressType, String encryptType) throws IOException{
    ByteArrayOutputStream baos = null;
    try{
        baos = new ByteArrayOutputStream();
        int count = 0;
        byte[] buff = new byte[1024];
        while((count = inputStream.read(buff, 0, buff.length)) > 0){
          baos.write(buff, 0, count);
        }
        byte[] buffer = baos.toByteArray();
      // Header values match case-insensitively; a missing header is null and leaves the bytes
      // unchanged.
      if (encryptType != null && encryptType.equalsIgnoreCase("mttecr2")){
        buffer = decrypt(buffer);
      }
      // Both compression names are decoded as gzip data.
      if (compressType != null && (compressType.equalsIgnoreCase("gzip") || compressType.equalsIgnoreCase("qqzip"))){
        buffer = decompress(buffer);
      }
      return buffer;
    }finally{
     
      if (baos != null){
        try{
          baos.close();
          baos = null;
        }catch(IOException e){}
      }
    }
  }

  private byte[] encrypt(byte[] str) {
    return TeaCryptUtil.doTeaEncrypt2(TeaCryptUtil.getKey(), str);
  }

  private byte[] decrypt(byte[] str) {
    return TeaCryptUtil.doTeaDecrypt2(TeaCryptUtil.getKey(), str);
  }

  /**
   * finish() must run before toByteArray() so that the gzip trailer is already in the buffer.
   */
  private byte[] compress(byte[] input) throws IOException{
    byte[] byteArray;
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    GZIPOutputStream gzipStream =  null;
    try{
      gzipStream = new GZIPOutputStream(bos);
      gzipStream.write(input);
      gzipStream.finish();
      byteArray = bos.toByteArray();
    }finally{
      if (bos != null){
        try{
          bos.close();
          bos = null;
        }catch(IOException e){}
      }
      if (gzipStream != null){
        try{
          gzipStream.close();
          gzipStream = null;
        }catch(IOException e){}
      }
    }
    return byteArray;
  }

  /**
   * Data that is not valid gzip makes the GZIPInputStream constructor throw IOException, which
   * run() reports as a network failure with code -1.
   */
  private byte[] decompress(byte[] zipData) throws IOException{
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    byte[] resBytes = new byte[1024];
    ByteArrayInputStream bis = new ByteArrayInputStream(zipData);
    GZIPInputStream gzipStream = null;
    try{
      gzipStream = new GZIPInputStream(bis);
      int len;
      while ((len = gzipStream.read(resBytes)) > 0){
          output.write(resBytes, 0, len);
      }
      return output.toByteArray();
    }finally{
      if (output != null){
        try{
          output.close();
        }catch(IOException e){}
        output = null;
      }
      if (gzipStream != null){
        try{
          gzipStream.close();
        }catch(IOException e){}
        gzipStream = null;
      }
      if (bis != null){
        try{
          bis.close();
        }catch(IOException e){}
        bis = null;
      }
    }

  }

  /**
   * Called once per run(); a null or empty result means no body is written.
   */
  public abstract byte[] buildRequestBody();

  @Override
  public void run() {

    HttpURLConnection connection = null;
    try {
      // Thrown here so that the HttpException handler below passes code -1 and this message to
      // onError.
      if (!isValidUrl(url)) {
        throw new HttpException(-1, "无效的网络请求地址");
      }
      connection = openConnection(url);
      if (connection != null) {
        // The body field is replaced in place by its compressed and then its encrypted form.
        body =  buildRequestBody( );
        // A connect or read taking longer than 30 seconds raises SocketTimeoutException, reported
        // as code -100.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        if (enableGzip) {
          // The request header announces a gzipped body; the reply's compression is taken from the
          // matching response header in readResponse.
          connection.setRequestProperty("QQ-S-ZIP","gzip");
          connection.setRequestProperty("Accept-Encoding","");
          if (body != null && body.length > 0) {
            body = compress(body);
          }
        }
        // Encryption is applied only to POST and only after compression, and the header tells the
        // server to decrypt.
        if (requestType == RequestType.POST) {
          connection.setRequestMethod("POST");
          connection.setDoOutput(true);
          if (encrypt){
            connection.setRequestProperty("QQ-S-Encrypt","mttecr2");
            body = encrypt(body);
          }
        } else {
          connection.setRequestMethod("GET");
        }
        // 连接前做检查
        if (cancelled) {
          // A task cancelled before connecting is dropped without any callback.
          connection.disconnect();
        } else {
          connection.connect();
          if (body != null && body.length > 0) {
            OutputStream os = connection.getOutputStream();
            os.write(body);
            os.flush();
          }
          // 连接和发送完成后，再检查一次
          int status = connection.getResponseCode();
          // Only 200 and 206 succeed; any other status reaches onError with that status as the
          // error code.
          if ((status != HttpURLConnection.HTTP_OK) && (status != HttpURLConnection.HTTP_PARTIAL)) {
            throw new HttpException(status,
                "网络请求失败，请检查网络");
          }
          InputStream resIs = connection.getInputStream();
          // A cancellation that arrives while waiting for the response closes the stream and drops
          // the result silently.
          if (cancelled) {
            if (resIs != null) {
              try {
                resIs.close();
              } catch (Exception e) {/* void */
              }
            }
            connection.disconnect();
          } else {
            if (resIs != null) {
              // 把请求结果发给监听端
              if (dataCallback != null && !cancelled) {
                byte[] buff = this.readResponse(resIs,
                    connection.getHeaderField("QQ-S-ZIP"),
                    connection.getHeaderField("QQ-S-Encrypt"));
                // The array returned by onSuccess is not used here.
                dataCallback.onSuccess(buff);
              }
            } else {
              if (dataCallback != null && !cancelled) {
                dataCallback.onError(-1, "联网失败，请稍后再试！", null);
              }
            }
          }
        }

      } else {
        if (dataCallback != null && !cancelled) {
          dataCallback.onError(-1, "联网失败了，请稍后再试！", null);
        }
      }
    } catch (SocketTimeoutException e) {
      // This handler must stay ahead of the IOException one, its parent type, so that timeouts
      // keep their own code.
      if (dataCallback != null && !cancelled) {
        dataCallback.onError(-100, "网络连接超时", null);
      }
    } catch (IOException e) {
      if (dataCallback != null && !cancelled) {
        dataCallback.onError(-1, "网络请求失败，请检查网络", null);
      }
    } catch (HttpException e2) {
      if (dataCallback != null && !cancelled) {
        dataCallback.onError(e2.getErrorCode(), e2.getErrorMessage(), null);
      }
    } catch (Exception ex) {
      // This also catches runtime exceptions thrown from the callback's own onSuccess and turns
      // them into a generic failure.
      if (dataCallback != null && !cancelled) {
        dataCallback.onError(-1, "联网失败，请稍后再试！", null);
      }
    }
  }

}
