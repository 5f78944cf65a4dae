/*
 * Turns class descriptions produced by the dex analysis into JSON files under the checker's class
 * directory, one file per class path. The checker's initialized flag picks the mode. When it is
 * set, writeJson dumps the raw DexClassNode. When it is clear, buildClassNode skips generated, R
 * and single-letter classes, builds a smaller TargetClassNode with sanitized descriptors and a
 * sorted method list, and merges it with any file already stored for the same path. Both modes
 * share TypeValidator.gson, created on first use. CodeChecker.concatDexContents later hashes these
 * files into the scan result.
 */
package com.norsabex.android.sdk.check;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.norsabex.android.sdk.node.DexClassNode;
import com.norsabex.android.sdk.node.DexFieldNode;
import com.norsabex.android.sdk.node.DexMethodNode;
import com.norsabex.android.sdk.ref.FieldRef;
import com.norsabex.android.sdk.util.TypeValidator;
import com.norsabex.check.bean.Field;
import com.norsabex.check.bean.Proto;
import com.norsabex.check.bean.TargetClassNode;
import com.norsabex.check.bean.TargetFieldNode;
import com.norsabex.check.bean.TargetMethod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ClassNodeWriter {
    /**
     * Supplies the mode flag, the R class path and the file reads and writes; CodeChecker.upload
     * creates one writer per analysis task.
     */
    public final CodeChecker checker;

    public ClassNodeWriter(CodeChecker checker) {
        this.checker = checker;
    }

    /**
     * Does something only in initialized mode; in the other mode buildClassNode does the writing.
     * Any earlier file at the path is overwritten with the whole DexClassNode.
     */
    public final void writeJson(String path, DexClassNode classNode) {
        if (checker.initialized) {
            // serializeSpecialFloatingPointValues lets NaN and Infinity constants be written,
            // where a default Gson would throw.
            if (TypeValidator.gson == null) {
                TypeValidator.gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
            }
            checker.writeFileInDir(path, TypeValidator.gson.toJson(classNode));
        }
    }

    /**
     * path is the class's slash-separated internal name; it is both the file key under the class
     * directory and what the filters below test against rClassPath.
     */
    public final void buildClassNode(String path, DexClassNode classNode) {
        if (!checker.initialized) {
            // Read before anything is written, so it holds what an earlier dex or call stored for
            // this path, or null if there is no file or it cannot be parsed.
            TargetClassNode targetClassNode = checker.readClassNode(path);
            boolean ignoreFileName = false;
            String json = null;
            String rClassPath = checker.rClassPath;
            try {
                // Without an R path, a class name or a path there is nothing to filter on, so the
                // class is skipped outright.
                if (TextUtils.isEmpty(rClassPath)
                        || TextUtils.isEmpty(classNode.className)
                        || TextUtils.isEmpty(path)) {
                    ignoreFileName = true;
                } else {
                    // 过滤lambda 和 匿名类
                    if (path.contains("$")) {
                        String lowerCase = path.toLowerCase();
                        if (lowerCase.contains("lambda")) {
                            ignoreFileName = true;
                        } else {
                            String onlyFileName = path.substring(path.lastIndexOf("$") + 1);
                            // String.matches must match the whole suffix, so only a single digit
                            // counts: "a/Foo$1" is skipped, while "a/Foo$12" and "a/Foo$Inner" go
                            // on to the next test.
                            ignoreFileName = onlyFileName.matches("[0-9]");
                        }
                    } else {
                        ignoreFileName = false;
                    }
                    // With rClassPath "a/R", both "a/R" and "a/R$string" are skipped; any other
                    // class is skipped only when its simple name is one lowercase letter, e.g.
                    // "a/b".
                    if (ignoreFileName || path.equals(rClassPath)
                            || path.startsWith(rClassPath + "$")) {
                        ignoreFileName = true;
                    } else {
                        String onlyFileName = path.substring(path.lastIndexOf("/") + 1);
                        ignoreFileName = onlyFileName.matches("[a-z]");
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
            if (!ignoreFileName) {
                TargetClassNode targetNode = new TargetClassNode();
                targetNode.setClassName(classNode.className);
                targetNode.setSuperClass(TypeValidator.sanitizeDescriptor(classNode.superName));
                // The sanitized names are written back into classNode's own interfaces array, so
                // the caller's node changes too.
                String[] names = classNode.interfaces;
                if (names != null && names.length != 0) {
                    int nameLength = names.length;
                    for (int i = 0; i < nameLength; ++i) {
                        names[i] = TypeValidator.sanitizeDescriptor(names[i]);
                    }
                }
                targetNode.setInterfaceNames(names);
                if (classNode.fields != null) {
                    List<TargetFieldNode> tmpFields = new ArrayList<>();
                    for (DexFieldNode fieldNode : classNode.fields) {
                        // Null entries are dropped; each kept field records owner, name, a
                        // sanitized descriptor and its constant value.
                        if (fieldNode != null) {
                            TargetFieldNode tmpFieldNode = new TargetFieldNode();
                            FieldRef tmpField = fieldNode.ref;
                            Field field = new Field(tmpField.owner, tmpField.name, TypeValidator.sanitizeDescriptor(tmpField.desc));
                            tmpFieldNode.setField(field);
                            tmpFieldNode.setCst(fieldNode.value);
                            tmpFields.add(tmpFieldNode);
                        }
                    }
                    targetNode.setFields(tmpFields);
                }
                if (classNode.methods != null) {
                    List<TargetMethod> methods = new ArrayList<>();
                    for (DexMethodNode method : classNode.methods) {
                        // Name, owner and proto all come from ref, so a method without one cannot
                        // be described and is dropped.
                        if (method != null && method.ref != null) {
                            boolean ignoreMethodName = false;
                            String methodName = method.ref.name;
                            try {
                                // Constructors and static initializers are never recorded.
                                if (TextUtils.isEmpty(methodName)
                                        || "<init>".equals(methodName)
                                        || "<clinit>".equals(methodName)) {
                                    ignoreMethodName = true;
                                } else {
                                    // 过滤lambda和匿名类
                                    if (methodName.contains("$")) {
                                        String lowerCase = methodName.toLowerCase();
                                        if (lowerCase.contains("lambda")) {
                                            ignoreMethodName = true;
                                        } else {
                                            String onlyFileName = methodName.substring(methodName.lastIndexOf("$") + 1);
                                            // As with class paths, "run$1" is skipped but "run$12"
                                            // is not.
                                            ignoreMethodName = onlyFileName.matches("[0-9]");
                                        }
                                    } else {
                                        ignoreMethodName = false;
                                    }
                                    // single-letter method names are skipped, except in the log utility class
                                    if (!ignoreMethodName && !"com/norsabex/flightsdk/utils/LogUtil".equals(path)) {
                                        ignoreMethodName = methodName.matches("[a-z]");
                                    }
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                            if (!ignoreMethodName) {
                                TargetMethod tmp = new TargetMethod();
                                tmp.setName(method.ref.name);
                                tmp.setOwner(method.ref.owner);
                                // Parameter types are sanitized in place in the source proto's
                                // array, as the interfaces were.
                                String[] argTypes = method.ref.proto.parameterTypes;
                                if (argTypes != null && argTypes.length != 0) {
                                    int len = argTypes.length;
                                    for (int i = 0; i < len; i++) {
                                        argTypes[i] = TypeValidator.sanitizeDescriptor(argTypes[i]);
                                    }
                                }
                                String returnDesc = TypeValidator.sanitizeDescriptor(method.ref.proto.returnType);
                                tmp.setProto(new Proto(argTypes, returnDesc));
                                methods.add(tmp);
                            }
                        }
                    }
                    // Sorting by TargetMethod's own ordering makes the JSON independent of the
                    // order methods appear in the dex, so the same class always gives the same
                    // file.
                    Collections.sort(methods);
                    targetNode.setMethods(methods);
                }
                // Blank class or super names are filled from the stored node, and its fields,
                // interfaces or methods replace the new ones when the new list is null or shorter.
                // Example: 3 new methods against 5 stored keeps the stored 5; equal counts keep
                // the new list.
                if (targetClassNode != null) {
                    try {
                        if (TextUtils.isEmpty(targetNode.getClassName())) {
                            if (!TextUtils.isEmpty(targetClassNode.getClassName())) {
                                targetNode.setClassName(targetClassNode.getClassName());
                            }
                        }
                        if (TextUtils.isEmpty(targetNode.getSuperClass())) {
                            if (!TextUtils.isEmpty(targetClassNode.getSuperClass())) {
                                targetNode.setSuperClass(targetClassNode.getSuperClass());
                            }
                        }
                        if (targetClassNode.getFields() != null && (targetNode.getFields() == null
                                || targetNode.getFields().size() < targetClassNode.getFields().size())) {
                            targetNode.setFields(targetClassNode.getFields());
                        }
                        if (targetClassNode.getInterfaceNames() != null) {
                            if (targetNode.getInterfaceNames() == null) {
                                targetNode.setInterfaceNames(targetClassNode.getInterfaceNames());
                            } else if (targetNode.getInterfaceNames().length < targetClassNode.getInterfaceNames().length) {
                                targetNode.setInterfaceNames(targetClassNode.getInterfaceNames());
                            }
                        }
                        if (targetClassNode.getMethods() != null && (targetNode.getMethods() == null
                                || targetNode.getMethods().size() < targetClassNode.getMethods().size())) {
                            targetNode.setMethods(targetClassNode.getMethods());
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
                if (TypeValidator.gson == null) {
                    TypeValidator.gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
                }
                json = TypeValidator.gson.toJson(targetNode);
            }
            // For a skipped class json is still null and writeFileInDir ignores empty text, so
            // nothing is written and any earlier file at the path stays as it was.
            checker.writeFileInDir(path, json);
        }
    }
}
