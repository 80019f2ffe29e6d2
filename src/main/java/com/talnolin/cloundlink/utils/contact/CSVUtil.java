/*
 * Writes and reads plain-text line lists as CSV files for contact import and export. exportCsv
 * creates the target directory, overwrites contact.csv in it with a fixed header line followed by
 * each given row, and reports success as a boolean; importCsv returns every line of a file, header
 * included, and never returns null.
 */
package com.talnolin.cloundlink.utils.contact;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class CSVUtil {
    public static String path="/sdcard/com.example.cloundlink";
    /**
     * 导出CSV文件
     * @param filePath 目标目录
     * @param dataList 要写入的行
     * @return 是否写入成功
     */
    public static boolean exportCsv(String filePath,List<String> dataList) {
        boolean isSucess=false;

        FileOutputStream out=null;
        OutputStreamWriter osw=null;
        BufferedWriter bw=null;

        // mkdirs does nothing when the directory already exists; the FileOutputStream below
        // truncates any existing contact.csv.
        new File(filePath).mkdirs();
        File file=new File(filePath+"/contact.csv");

        try {
            out = new FileOutputStream(file);
            osw = new OutputStreamWriter(out);
            bw =new BufferedWriter(osw);
            // Every line ends with CRLF and is written in the platform default charset, since the
            // writer is created without one.
            bw.append("HWLink Local Contact Template").append("\r\n");
            //写内容
            if (dataList!=null && !dataList.isEmpty()){
                for(String data : dataList){
                    bw.append(data).append("\r\n");
                }
                bw.flush();

            }
            // A null or empty list still counts as success and leaves a file containing only the
            // header.
            isSucess=true;
        } catch (Exception e) {

            isSucess=false;
            e.printStackTrace();
        }finally{

            //关闭流
            if (bw!=null) {
                // Streams are closed from the outermost wrapper inward; closing bw also flushes
                // anything still buffered.
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                bw=null;
            }
            if (osw!=null) {
                try {
                    osw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                osw=null;
            }
            if (out!=null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                out=null;
            }

        }
        return isSucess;
    }

    public static List<String> importCsv(String filePath){
        File file=new File(filePath);
        return importCsv(file);
    }


    /**
     * 导入  csv文件
     * @param file 要读取的文件
     * @return dataList 文件中的各行
     */

    public static List<String> importCsv(File file){
        List<String> dataList=new ArrayList<String>();

        BufferedReader br=null;
        try {
            br = new BufferedReader(new FileReader(file));
            String line = "";
            // readLine strips the CRLF or LF terminator, so each entry is the bare row text.
            while ((line = br.readLine()) != null) {
                dataList.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            if(br!=null){
                try {
                    br.close();
                    br=null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // On a read error the lines read before it are returned, so a missing file yields an empty
        // list.
        return dataList;
    }



}
